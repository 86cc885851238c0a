package extensions

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** A text field that wraps its lines yet shows Done on the keyboard (the editor's name and instructions). */
fun EditText.configureInput() {
    imeOptions = EditorInfo.IME_ACTION_DONE
    setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
}
