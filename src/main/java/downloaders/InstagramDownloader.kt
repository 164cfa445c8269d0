package downloaders

/**
 * The Instagram page scripts; their bodies were inlined where they run (HomeWebViewClient,
 * DispatchRunnable), which only resolve this lazily created object first.
 */
class InstagramDownloader
