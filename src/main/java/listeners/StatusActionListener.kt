package listeners

/**
 * The screen a row of the saved statuses reports to (DownloadedStatusFragment); the row's click and
 * menu handlers (StatusClickHandler, StatusMenuHandler) call it.
 */
interface StatusActionListener
