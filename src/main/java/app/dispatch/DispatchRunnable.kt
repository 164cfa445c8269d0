/*
 * Runs one of many unrelated jobs as a plain Runnable: the integer tag picks a branch in run(),
 * and that branch casts target and payload to the types it expects. A caller must pair each tag
 * with matching argument types, or a ClassCastException is thrown when the runnable executes.
 * Branches cover media playback work, deferred value hand-off, table observer notification,
 * fragment and strict-mode callbacks, and UI actions for downloads, WebView script injection,
 * search and the PIN screen. Tags without a branch, such as 3 and 12, fall through to
 * deliverResult(). Shared state lives in the targets, and several branches lock it.
 */
package app.dispatch

import analytics.EventCollector
import analytics.ExceptionEvent
import analytics.StringEvent
import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.a_2
import androidx.fragment.app.g_2
import androidx.fragment.app.m1_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.r0_2
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlaybackException
import audio.AudioOutput
import bandwidth.NetworkTypeListener
import com.example.downloader.dialogs.VerifyAnswerBottomSheet
import com.example.downloader.ui.downloads.downloaded.DownloadedFragment
import com.example.downloader.ui.home.HomeFragment
import com.example.downloader.ui.home.HomeViewModel
import com.example.downloader.ui.homemain.HomeMainFragment
import com.example.downloader.ui.vault.pin.PinFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.j3_2
import com.evdevio.location.mobile.call.locator.callerid.R
import components.DeferredValueProvider
import components.LazyValueSet
import drm.PreacquiredSession
import extensions.findNavControllerSafely
import extensions.hide
import extensions.showErrorMessage
import extensions.showSuccessMessage
import extractor.SeekMapInfo
import extractor.UnseekableSeekMap
import fonts.TypefaceCallback
import inject.ProviderHandler
import inject.ValueProvider
import java.util.Arrays
import java.util.Random
import kotlin.math.max
import mediacommon.ConditionLatch
import mediacommon.MediaTimeline
import mediacommon.VideoDimensions
import mediautil.MediaLog
import mediautil.NetworkStateObserver
import playback.PlaybackInfoUpdate
import player.PlayerComponentListener
import player.PlayerImpl
import player.PlayerMessage
import player.PlaylistTimeline
import profileinstall.AsyncHandlers
import profileinstall.ProfileWriteRunnable
import renderer.RendererEventDispatcher
import roomtracking.MultiInstanceClient
import roomtracking.ObserverWrapper
import roomtracking.RemoteAwareObserver
import roomtracking.TableObserver
import source.ProgressiveSource
import spherical.VideoSurfaceView
import app.vault2.ClearPinRunnable

/** Runnable that performs one of several actions, selected by [tag], on [target] and [payload]. */
class DispatchRunnable(
  @JvmField val target: Any?, @JvmField val tag: Int, @JvmField val payload: Any?) : Runnable {

  /**
   * Fixes the tag at 19, which runs the given runnable and then lets the executor start its next
   * task; the executor becomes target and the runnable becomes payload.
   */
  constructor(executor: SequentialExecutor, runnable: Runnable) : this(executor, 19, runnable)

  /**
   * Has no return value; every effect lands on the cast target, the payload, or objects reached
   * through them.
   */
  override fun run() {
    when (tag) {
      10 -> {
        val queue = target as PreacquiredSession
        val mediaItem = payload as androidx.media3.common.b_2
        // Acquires a session only while the manager still has outstanding prepare calls and this
        // holder has not been released. A release that runs before this posted runnable therefore
        // leaves no session acquired and nothing added to the list.
        if (queue.manager.prepareCallsCount != 0 && !queue.isReleased) {
          // The manager's playback looper is non-null asserted, so this throws a
          // NullPointerException if the manager has none.
          val currentWindowIndex = queue.manager.playbackLooper!!
          queue.session = queue.manager.acquireSession(currentWindowIndex, queue.eventDispatcher, mediaItem, false)
          // The holder is registered only after acquisition succeeds, so an exception in
          // acquireSession leaves the list unchanged.
          queue.manager.preacquiredSessions.add(queue)
        }
      }
      17 -> {
        val context = payload as Context
        // On API 28 and later the handler comes from AsyncHandlers; earlier versions use a plain
        // Handler. Both are bound to the main looper.
        val handler: Handler =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AsyncHandlers.create(Looper.getMainLooper())
          } else {
            Handler(Looper.getMainLooper())
          }
        val random = Random()
        val maxJitter = 1000
        // The delay is 5000 ms plus a random 0 to 999 ms. For example, if nextInt returns 372, the
        // delay is 5372 ms. max(maxJitter, 1) keeps the bound above zero, since nextInt throws
        // IllegalArgumentException on a bound of 0.
        handler.postDelayed(
          ProfileWriteRunnable(context, 0),
          random.nextInt(max(maxJitter, 1)).toLong() + 5000
        )
      }
      26 -> {
        val service = target as JobInfoSchedulerService
        val params = payload as JobParameters
        // Passing false as wantsReschedule tells the job scheduler the work is finished and should
        // not be retried.
        service.jobFinished(params, false)
      }
      20 -> {
        val task = target as androidx.window.layout.s_2
        val value = payload as androidx.window.layout.z_2
        // Hands the payload unchanged to accept on the target's c field.
        task.c.accept(value)
      }
      27 -> {
        val task = target as DeferredValueProvider
        val result = payload as ValueProvider
        // A second delivery throws IllegalStateException here, before any state changes.
        check(task.delegate === DeferredValueProvider.NOT_PROVIDED) { "provide() can be called only once." }
        val onComplete: ProviderHandler?
        synchronized(task) {
          onComplete = task.handler
          task.handler = null
          task.delegate = result
        }
        // The handler is called outside the lock so its code never runs while holding the task's
        // monitor. The non-null assertion throws if no handler was registered before delivery.
        onComplete!!.handle(result)
      }
      18 -> {
        val task = target as MultiInstanceClient
        val errors = payload as Array<String>
        val tracker = task.tracker
        // Observers receive a copy of the table names, so changes one observer makes to its array
        // do not reach the caller's array or other observers.
        val tables = Arrays.copyOf(errors, errors.size)
        // The map is iterated under its own monitor so observers cannot be added or removed
        // mid-iteration. Every key must also be a RemoteAwareObserver, or the cast below throws.
        synchronized(tracker.observerMap) {
          for (entry in tracker.observerMap) {
            val key = entry.key as TableObserver
            val value = entry.value as ObserverWrapper
            // remote observers are not notified here
            val isRemote = when ((key as RemoteAwareObserver).kind) {
              1 -> true
              else -> false
            }
            if (!isRemote) {
              value.notifyByTableNames(tables)
            }
          }
        }
      }
      16 -> {
        val surfaceView = target as VideoSurfaceView
        val newSurface = payload as SurfaceTexture

        // The old texture and surface are read before being overwritten, so they can be released
        // once the new ones are in use.
        val currentSurface = surfaceView.surfaceTexture
        val currentInput = surfaceView.surface
        val surface = Surface(newSurface)
        surfaceView.surfaceTexture = newSurface
        surfaceView.surface = surface
        // Each listener's player is switched to the new surface before the old objects are
        // released, so no player is left pointing at a released surface. On the first call the old
        // values are null, and the safe calls below skip the release.
        for (listener: PlayerComponentListener in surfaceView.listeners) {
          listener.player.setVideoOutput(surface)
        }
        currentSurface?.release()
        currentInput?.release()
      }
      14 -> {
        val player = target as RendererEventDispatcher
        val deviceInfo = payload as VideoDimensions

        val componentListener = player.listener as PlayerComponentListener
        // The size is stored on the player before listeners are told, so a listener reading the
        // player during event 25 sees the new value.
        componentListener.player.videoSize = deviceInfo
        componentListener.player.listeners.sendEvent(25, m1_2(deviceInfo, 8))
      }
      11 -> {
        val player = target as ProgressiveSource
        val timeline = payload as SeekMapInfo
        // When icy headers are present, the stream is treated as unseekable with unknown duration.
        // The duration and the seekable flag reported below still come from the supplied map.
        player.seekMap = if (player.icyHeaders == null) timeline else UnseekableSeekMap(C.TIME_UNSET)
        player.durationUs = timeline.getDurationUs()
        // Live only when the length is unknown and the duration is unset. With an unknown length
        // and C.TIME_UNSET, isLive is true and dataType is 7. With a duration of 30_000_000 µs,
        // isLive is false and dataType is 1.
        player.isLive = !player.isLengthKnown && timeline.getDurationUs() == C.TIME_UNSET
        player.dataType = if (player.isLive) 7 else 1
        player.listener.onSourceInfoRefreshed(player.durationUs, timeline.isSeekable(), player.isLive)
        // Source info is reported first. Preparation is finished only on the first seek map, so a
        // later map refreshes the info without preparing again.
        if (!player.prepared) {
          player.maybeFinishPrepare()
        }
      }
      0 -> {
        val handler = target as SequentialExecutor
        val action = payload as Runnable
        // scheduleNext runs in finally so a throwing task does not stall the executor's queue; the
        // exception still propagates out of run().
        try {
          action.run()
        } finally {
          handler.scheduleNext()
        }
      }
      19 -> {
        val action = payload as Runnable
        val handler = target as SequentialExecutor
        // Same sequencing as tag 0, with the argument order set by the secondary constructor.
        try {
          action.run()
        } finally {
          handler.scheduleNext()
        }
      }
      2 -> {
        val manager = target as g_2
        val operation = payload as n1_2

        manager.b()
        // The verbose message is written only when the check with level 2 passes.
        if (r0_2.I(2)) {
          Log.v(
            "FragmentManager", "Transition for operation $operation has completed")
        }
      }
      4 -> {
        val tag = target as String
        val violation = payload as Violation
        // The violation is logged with the offending tag and then rethrown from run(). When this
        // runnable runs on the main looper, the uncaught exception ends the process.
        Log.e(
          "FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation
        )
        throw violation
      }
      5 -> {
        val engine = target as NetworkStateObserver
        val result = payload as NetworkTypeListener

        // Only the read of the network type is locked. The listener is called after the lock is
        // released, so its code cannot block other users of engine.lock.
        val networkType = synchronized(engine.lock) { engine.networkType }
        result.onNetworkTypeChanged(networkType)
      }
      6 -> {
        var timelineAsyncResolver = target as PlayerImpl
        val resolvedPlaybackState = payload as PlaybackInfoUpdate

        // Each update settles some pending operations. For example, 3 pending minus 2 leaves 1,
        // and nothing is applied. The next update carrying 1 brings the count to 0 and applies its
        // playback info.
        timelineAsyncResolver.pendingOperationAcks -= resolvedPlaybackState.operationAcks
        // Discontinuity and play-when-ready reasons are recorded even when acks remain. The values
        // from the latest update that carries them are used when the count reaches zero.
        if (resolvedPlaybackState.positionDiscontinuity) {
          timelineAsyncResolver.pendingDiscontinuityReason = resolvedPlaybackState.discontinuityReason
          timelineAsyncResolver.pendingDiscontinuity = true
        }
        if (resolvedPlaybackState.hasPlayWhenReadyChangeReason) {
          timelineAsyncResolver.pendingPlayWhenReadyChangeReason = resolvedPlaybackState.playWhenReadyChangeReason

        }
        if (timelineAsyncResolver.pendingOperationAcks == 0) {
          val timeline: MediaTimeline = resolvedPlaybackState.playbackInfo.timeline
          // Moving from a non-empty to an empty timeline resets the masking window index to -1 and
          // its position to 0.
          if (!timelineAsyncResolver.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
            timelineAsyncResolver.maskingWindowIndex = -1
            timelineAsyncResolver.maskingWindowPositionMs = 0
          }
          if (!timeline.isEmpty()) {
            // A non-empty timeline must be a PlaylistTimeline. Its child timelines are assigned to
            // media source holders by index, so both lists must have the same length, and that
            // equality is checked on the next line.
            val timelineWithUid: List<MediaTimeline> = Arrays.asList(*(timeline as PlaylistTimeline).timelines)
            com.bumptech.glide.e_2.k(timelineWithUid.size == timelineAsyncResolver.mediaSourceHolders.size)

            for (i in timelineWithUid.indices) {
              timelineAsyncResolver.mediaSourceHolders.get(i).timeline = timelineWithUid[i]
            }
          }
          var positionDiscontinuity = false
          var discontinuityWindowStartPositionUs: Long
          if (timelineAsyncResolver.pendingDiscontinuity) {
            // A position discontinuity is reported only if one was pending and either the period
            // changed or the discontinuity start differs from the current position. A pending flag
            // with the same period and position reports none.
            positionDiscontinuity =
              resolvedPlaybackState.playbackInfo.periodId != timelineAsyncResolver.playbackInfo.periodId ||
                resolvedPlaybackState.playbackInfo.discontinuityStartPositionUs != timelineAsyncResolver.playbackInfo.positionUs

            // For a content period in a non-empty timeline, the window position is the
            // period-relative start plus the period's offset in the window. For example, 2_000_000
            // µs plus 500_000 µs gives 2_500_000 µs. Ads and empty timelines use the start
            // unchanged, and no discontinuity gives C.TIME_UNSET.
            discontinuityWindowStartPositionUs =
              if (!positionDiscontinuity) {
                C.TIME_UNSET
              } else if (!timeline.isEmpty() &&
                !resolvedPlaybackState.playbackInfo.periodId.isAd()
              ) {
                val previousPeriodInfo = resolvedPlaybackState.playbackInfo
                val startPositionUs = previousPeriodInfo.discontinuityStartPositionUs
                // getPeriodByUid fills the shared period object, which is read on the next line,
                // so these two calls must stay together.
                timeline.getPeriodByUid(previousPeriodInfo.periodId.periodUid, timelineAsyncResolver.period)
                startPositionUs + timelineAsyncResolver.period.positionInWindowUs
              } else {
                resolvedPlaybackState.playbackInfo.discontinuityStartPositionUs
              }
          } else {
            discontinuityWindowStartPositionUs = C.TIME_UNSET
          }
          // The flag is cleared before updatePlaybackInfo, so callbacks triggered by the update
          // see no pending discontinuity.
          timelineAsyncResolver.pendingDiscontinuity = false
          timelineAsyncResolver.updatePlaybackInfo(
            resolvedPlaybackState.playbackInfo,
            1,
            timelineAsyncResolver.pendingPlayWhenReadyChangeReason,
            positionDiscontinuity,
            timelineAsyncResolver.pendingDiscontinuityReason,
            discontinuityWindowStartPositionUs,
            -1,
            false
          )
        }
      }

      7 -> {
        val playerMessage = payload as PlayerMessage
        try {
          // The empty block only acquires and releases the message's monitor, so this line waits
          // while another thread holds it.
          synchronized(playerMessage) {
          }
          try {
            // markAsProcessed runs in finally, so the message is marked processed even when the
            // handler throws.
            playerMessage.target.handleMessage(playerMessage.type, playerMessage.payload)
          } finally {
            playerMessage.markAsProcessed(true)
          }
        } catch (e: ExoPlaybackException) {
          MediaLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
          throw RuntimeException(e)
        }
      }

      8 -> {
        val helper = target as j3_2
        val deviceType = payload as String

        // helper.A must be a PlayerComponentListener, and its player's analytics collector an
        // EventCollector, or the casts throw.
        val trackingInfo = helper.A as PlayerComponentListener
        val collector = trackingInfo.player.analyticsCollector as EventCollector
        // The event is stamped with the reading-period time and sent under id 1012, carrying the
        // payload string.
        val eventTime = collector.readingPeriodEventTime()
        collector.sendEvent(
          eventTime, 1012,
          StringEvent(eventTime, deviceType, 0)
        )
      }

      1 -> {
        val fontTarget = target as TypefaceCallback
        val tf = payload as Typeface

        fontTarget.onTypefaceLoaded(tf)
      }

      21 -> {
        val downloadedFragment = target as DownloadedFragment
        // The payload string is passed unchanged to openItem.
        downloadedFragment.openItem(payload as String)
      }

      22 -> {
        val fragment = target as HomeFragment
        val webView = payload as WebView

        // resolves the lazily created downloader before injecting the script
        fragment.viewModel.instagramDownloader.value
        Log.i("InstagramDownloader", "addDownloadButtonToStories: ")
        // The script takes the first element with the listed class and appends a positioned
        // download button. Clicking it passes that element to the page function
        // downloadClickImage. If no such element exists, appendChild fails inside the page script.
        val script = """
                (function () {
                    let imageContainerStories = document.getElementsByClassName('_aafd')[0];
                    // WebListener.printLog('isStories: '+imageContainerStories);
                    let buttonDownload = document.createElement('div');
                    buttonDownload.style = "position: absolute; z-index:10; right: 6%; bottom:10%; transform: translate(0, -10%); pointer-events: auto;";
                    buttonDownload.className = "myDownloadButton";
                    buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                    (function (element) {
                        buttonDownload.addEventListener('click', (e) => downloadClickImage(element,e));
                    })(imageContainerStories);
                    imageContainerStories.appendChild(buttonDownload);
                })();
            """.trimIndent()
        // A null callback means the script's result is ignored, and errors raised in the page do
        // not reach this code.
        webView.evaluateJavascript(script, null)
      }

      23 -> {
        val viewModel = target as HomeViewModel
        val webView = payload as WebView

        // resolves the lazily created downloader before injecting the script
        viewModel.facebookDownloader.value
        Log.i(
          "FacebookDownloader", "addDownloadButtonToPage: ")
        // A null page URL counts as not a reel. Reels place the button at the left-middle; other
        // pages place it at the top-right.
        val isReel = webView.url?.contains("facebook.com/reel/") ?: false
        val style = if (isReel) {
          "position: absolute; z-index: 10; top: 40%; left: 7%; " +
            "transform: translate(0, -40%); pointer-events: auto;"
        } else {
          "position: absolute; z-index:10; right: 6%; top:10%; " +
            "transform: translate(0, -10%); pointer-events: auto;"
        }
        // isReel is interpolated as a literal true or false, which fixes the branch in
        // downloadVideo at injection time. Each container is skipped if it already has a
        // myDownloadButton child, so repeated injection does not add duplicate buttons. Images 90
        // px tall or less get no button. Videos and images are wrapped in separate try blocks, so
        // a failure on videos still lets images be processed.
        val script = """
                function downloadVideo(element){
                    event.stopPropagation();
                    let url = 'https://www.facebook.com/watch/?v=' + element.getAttribute('data-video-id');
                    let videoUrl = element.getAttribute('data-video-url');
                    let thumbnailUrl = "";
                    try{
                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }
                    // Reels 
                    if(${isReel}){
                        WebListener.openDownloadDialogFbReels(videoUrl, thumbnailUrl, url);
                    }
                    else{
                        // other videos
                        WebListener.getVideoInfoFb(thumbnailUrl, url);
                    }
                }
                function downloadImage(element){
                    event.stopPropagation();
                    let thumbnailUrl = "";
                    try{
                        thumbnailUrl = element.getElementsByTagName('img')[0].getAttribute('src');
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader: downloadImage: ' + e); }
                    WebListener.openDownloadDialog(thumbnailUrl, 'facebook', thumbnailUrl, 'image/jpg');
                    console.log("thumbnailUrl: ",thumbnailUrl);
                }
                (function () {
                    // Videos //
                    try {
                        let videosContainer = document.querySelectorAll('[data-mcomponent*="MVideo"]');
                        for (let i = 0; i < videosContainer.length; i++) {
                            let buttons = videosContainer[i].getElementsByClassName('myDownloadButton');
                            if (buttons.length == 0) {
                                let buttonDownload = document.createElement('div');
                                buttonDownload.style = "$style";
                                buttonDownload.className = "myDownloadButton";
                                buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                                (function (element) {
                                    buttonDownload.addEventListener('click', (e) => downloadVideo(element,e));
                                })(videosContainer[i]);
                                videosContainer[i].appendChild(buttonDownload);
                            }
                        }
                    }
                    catch (e) { WebListener.printErrorLog('FacebookDownloader page videos: ' + e); }
                    // images //
                    try {
                        let container = document.querySelectorAll('[data-mcomponent*="ImageArea"]');
                        for (let i = 0; i < container.length; i++) {
                            if (container[i].offsetHeight > 90) {
                                let buttons = container[i].getElementsByClassName("myDownloadButton");
                                if (buttons.length == 0) {
                                    let buttonDownload = document.createElement('div');
                                    buttonDownload.style = "position: absolute; z-index:10; right: 6%; top:10%; transform: translate(0, -10%); pointer-events: auto;";
                                    buttonDownload.className = "myDownloadButton";
                                    buttonDownload.innerHTML = `        <svg xmlns="http://www.w3.org/2000/svg" width="52" height="52" viewBox="0 0 52 52" fill="none">
<path d="M26 0C40.3494 0 52 11.6506 52 26C52 40.3494 40.3494 52 26 52C11.6506 52 0 40.3494 0 26C0 11.6506 11.6506 0 26 0Z" fill="#DD271C"/>
<path d="M17.1489 27.8232L25.3804 37.6026C25.4539 37.7254 25.5508 37.8255 25.663 37.8946C25.7753 37.9637 25.8996 37.9999 26.0259 38H26.0278C26.1544 37.9997 26.2792 37.9632 26.3918 37.8935C26.5043 37.8239 26.6013 37.7231 26.6748 37.5996L34.8532 27.8201C34.9377 27.6778 34.9879 27.5103 34.9981 27.3361C35.0083 27.1619 34.9781 26.9876 34.911 26.8326C34.8442 26.6773 34.743 26.5471 34.6183 26.4563C34.4937 26.3655 34.3505 26.3176 34.2046 26.318H30.3556L30.356 14.9509C30.356 14.826 30.3355 14.7023 30.2955 14.5869C30.2556 14.4714 30.197 14.3666 30.1232 14.2783C30.0494 14.19 29.9618 14.1199 29.8653 14.0722C29.7688 14.0244 29.6655 13.9999 29.5611 14L22.4398 14.0004C22.3353 14.0003 22.2319 14.0249 22.1355 14.0727C22.039 14.1205 21.9513 14.1906 21.8775 14.279C21.8037 14.3674 21.7451 14.4723 21.7052 14.5878C21.6653 14.7033 21.6448 14.8271 21.6449 14.952L21.6449 26.3176H17.7947C17.4977 26.3176 17.2251 26.518 17.088 26.8345C17.0211 26.99 16.9914 27.1646 17.0022 27.3391C17.0129 27.5135 17.0637 27.6811 17.1489 27.8232Z" fill="white"/>
</svg>`;
                                    (function (element) {
                                        buttonDownload.addEventListener('click', (e) => downloadImage(element,e));
                                    })(container[i]);
                                    container[i].appendChild(buttonDownload);
                                }
                            }
                        }
                    }
                    catch (e) { console.log('FacebookDownloader images: ' + e); }
                })();
            """.trimIndent()
        // The result is ignored, as with tag 22.
        webView.evaluateJavascript(script, null)
      }

      24 -> {
        val editable = target as HomeMainFragment
        // A null home fragment in the shared view model makes this do nothing. The payload text is
        // converted to a String before searching.
        editable.sharedViewModel().homeFragment?.performSearch(
          (payload as CharSequence).toString())
      }

      25 -> {
        // pin fragment

        val fragment = target as PinFragment
        val enteredPin = payload as String

        // In change mode the flow has three steps: verify the current PIN, enter a new one, then
        // confirm it. Otherwise the same handler serves unlocking, first-time setup and reset.
        val viewModel = fragment.args.value
        if (viewModel.isChangePin) {
          if (fragment.isConfirmingPin) {
            // A confirmed match saves the PIN under db_pin, shows a success message, and then
            // continues through the navigation calls below. A mismatch returns to the
            // entering-new-PIN step.
            if (enteredPin == fragment.firstPin) {
              fragment.preferences().putString("db_pin", enteredPin)
              fragment.binding!!.root.showSuccessMessage(
                fragment.getString(R.string.pin_updated_successfully)
              )
              fragment.q()?.let { navHostController -> navHostController.findNavControllerSafely()?.let { navHost -> navHost.n() } }
            } else {
              fragment.showPinError()
              fragment.isConfirmingPin = false
              fragment.isEnteringNewPin = true
              fragment.refreshPinPrompt(true)
            }
          } else if (fragment.isEnteringNewPin) {
            fragment.isEnteringNewPin = false
            fragment.isConfirmingPin = true
            // The first entry of the new PIN is kept for comparison, and the input is cleared for
            // the confirmation.
            fragment.firstPin = enteredPin
            fragment.pinInput.update("")
            fragment.binding!!.textPinHint.setText(
              fragment.getString(R.string.confirm_new_pin)
            )
          } else {
            // A correct current PIN moves on to entering a new one. A wrong one leaves the state
            // unchanged and clears the input 500 ms later.
            if (enteredPin == fragment.preferences().getString("db_pin")) {
              fragment.isEnteringNewPin = true
              fragment.refreshPinPrompt(false)
            } else {
              fragment.showPinError()
              Handler(Looper.getMainLooper()).postDelayed(
                ClearPinRunnable(fragment, 0), 500)
              fragment.binding!!.root.showErrorMessage(fragment.getString(R.string.wrong_pin_try_again))
            }
          }
        } else {
          // A missing stored PIN is treated as empty, which routes to the setup branches below.
          val savedPin = fragment.preferences().getString("db_pin") ?: ""
          if (savedPin.isNotEmpty() && !fragment.isResetMode) {
            if (enteredPin == savedPin) {
              fragment.q()?.let { navController ->
                navController.findNavControllerSafely()?.k(R.id.action_pinFragment_to_privateVideosFragment, null)
              }
            } else {
              fragment.showPinError()
              // The counter is not reset in this branch. After it reaches 3, for example by going
              // from 2 to 3, that wrong entry and every later one opens the verification sheet
              // instead of the error message.
              fragment.wrongAttempts++
              Handler(Looper.getMainLooper()).postDelayed(ClearPinRunnable(fragment, 1), 500)
              if (fragment.wrongAttempts >= 3) {
                val verifyAnswerBottomSheet: DialogFragment = VerifyAnswerBottomSheet()
                verifyAnswerBottomSheet.t0(
                  a_2(fragment.r()), "VerifyAnswerBottomSheet"
                )
              } else {
                fragment.binding!!.root.showErrorMessage(
                  fragment.getString(R.string.wrong_pin_try_again)
                )
              }
            }
          } else if (fragment.firstPin == "") {
            fragment.firstPin = enteredPin
            fragment.pinInput.update("")
            fragment.binding!!.textPinHint.setText(fragment.getString(R.string.confirm_new_pin))
            fragment.isConfirmingPin = true
          } else if (fragment.isConfirmingPin) {
            if (fragment.firstPin == enteredPin) {
              // In reset mode a confirmed PIN is saved directly with an empty first argument.
              // Otherwise the security question form is shown before anything is saved.
              if (fragment.isResetMode) {
                fragment.saveSecurityData("", fragment.firstPin)
              } else {
                fragment.binding!!.textTitle.setText(R.string.set_security_question)
                fragment.binding!!.groupPin.hide()
                fragment.binding!!.pinContainerLayout.hide()
                fragment.binding!!.groupSecurityQuestion.setVisibility(View.VISIBLE)
                fragment.binding!!.buttonDone.setVisibility(View.VISIBLE)
                val adapter: ArrayAdapter<*> = QuestionSpinnerAdapter(
                  fragment.binding!!.root.context,
                  listOf(
                    fragment.getString(R.string.question1),
                    fragment.getString(R.string.question2),
                    fragment.getString(R.string.question3)
                  )
                )
                adapter.setDropDownViewResource(R.layout.item_spinner)
                fragment.binding!!.spinnerQuestions.adapter = adapter
                fragment.binding!!.spinnerQuestions.onItemSelectedListener = fragment.questionSelectedListener
                fragment.binding!!.editTextAnswer.requestFocus()
                // Focus is requested first, then the soft keyboard is shown explicitly for the
                // answer field.
                val answerField = fragment.binding!!.editTextAnswer
                val imm =
                  answerField.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(answerField, 0)
              }
            } else {
              // firstPin is cleared while isConfirmingPin stays true. Because firstPin is now
              // empty, the next entry takes the first-entry branch above.
              fragment.firstPin = ""
              fragment.showPinError()
              fragment.binding!!.root.showErrorMessage(fragment.getString(R.string.pin_not_matched))
              fragment.refreshPinPrompt(true)
            }
          }

        }
      }

      9 -> {
        val audioTrack = target as AudioTrack
        val token = payload as ConditionLatch
        // flush and release run in try, so the latch opens and the shared count drops even if
        // either call throws.
        try {
          audioTrack.flush()
          audioTrack.release()
        } finally {
          // Opening the latch releases any thread waiting on this track's release.
          token.open()

          synchronized(AudioOutput.releaseLock) {
            // The count is shared by all pending releases and changed only under releaseLock. For
            // example, 2 becomes 1 and the executor stays; 1 becomes 0, and the executor is shut
            // down and cleared.
            if (--AudioOutput.pendingReleaseCount == 0) {
              AudioOutput.releaseExecutor.shutdown()
              AudioOutput.releaseExecutor = null
            }
          }
        }
      }

      13 -> {
        val audioTrackListener = target as RendererEventDispatcher
        val audioTrackPositionTrackerEx = payload as Exception

        // The listener and collector casts must hold, as in tag 8. The exception is sent under
        // event id 1030.
        val componentListener = audioTrackListener.listener as PlayerComponentListener
        val collector = componentListener.player.analyticsCollector as EventCollector
        val eventTime = collector.readingPeriodEventTime()
        collector.sendEvent(
          eventTime, 1030,
          ExceptionEvent(eventTime, audioTrackPositionTrackerEx, 0)
        )
      }

      15 -> {
        val notify = target as RendererEventDispatcher
        val message = payload as String

        // The message string is sent under event id 1019, with 1 as the last event argument, where
        // tag 8 passes 0.
        val componentListener = notify.listener as PlayerComponentListener
        val collector = componentListener.player.analyticsCollector as EventCollector
        val eventTime = collector.readingPeriodEventTime()
        collector.sendEvent(
          eventTime, 1019,
          StringEvent(eventTime, message, 1)
        )
      }

      else -> {
        deliverResult()
      }

    }
  }

  /**
   * Handles every tag without a branch. The target must be a LazyValueSet and the payload a
   * ValueProvider.
   */
  private fun deliverResult() {
    val task = target as LazyValueSet
    val result = payload as ValueProvider
    // The null check and the add happen under the set's monitor. Before values exist, the provider
    // is queued unresolved; afterwards it is resolved at once with get() and its value stored.
    synchronized(task) {
      if (task.values == null) {
        task.providers.add(result)
      } else {
        task.values.add(result.get())
      }
    }
  }
}
