/*
 * Holds the mode as a process-wide value that outlives any single screen.
 */
package com.drariren.uvidpvo.app

object Config {
    // 0 collects the coins of CoinFactory; the rest of the app may set another mode.
    var mode = 0
}
