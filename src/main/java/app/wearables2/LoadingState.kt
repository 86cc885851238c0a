/*
 * View state naming what is loading: MAIN for the connection list and SETTINGS for the
 * add-connection fetch.
 */
package app.wearables2

class LoadingState(val loadingType: LoadState) : ViewState()
