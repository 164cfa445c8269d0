package events

import states.LoadingState

/** The page's bridge asked for a video's formats and the lookup has started. */
class VideoInfoLoading : LoadingState()
