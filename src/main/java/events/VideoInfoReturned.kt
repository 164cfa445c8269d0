package events

import states.SuccessState

/** The formats asked for were already found: the ones in HomeViewModel's suggestions are shown. */
class VideoInfoReturned : SuccessState()
