/*
 * Both dialogs share this handler, which ignores which button was pressed; only the code decides
 * whether the whole activity finishes or just the dialog closes.
 */
package listener

import android.content.DialogInterface
import com.drariren.uvidpvo.activity.GameSlotsActivity

// 0 closes the "Congratulations" dialog; 1, the "Tips" dialog's OK, leaves for CoinFactory.
class DialogClickListener(private val activity: GameSlotsActivity, private val code: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (code == 1) activity.finish() else dialog.dismiss()
    }
}
