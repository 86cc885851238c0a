package edittext

/**
 * Told by a BackEventEditText when the keyboard's back key ends its editing (BackEventTextBinder: the
 * workout editor's name field).
 */
interface OnEditTextImeBackListener
