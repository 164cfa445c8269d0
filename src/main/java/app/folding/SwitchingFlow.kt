package app.folding

import flow.Collector
import flow.SourceStream
import flow.Stream
import functions.TwoArgFunction
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.d_2

// Mode 0 wraps the collector in a FoldingFeatureCollector; any other mode uses a flag-guarded collector
class SwitchingFlow(upstream: SourceStream, arg : DownloadSource, val mode: Int) : Stream {
	val upstream: Stream = upstream
	val arg: Any = arg

	override suspend fun collect(collector : Collector) {

		when(mode) {
			0 -> {
				// In mode 0, arg must be a DownloadSource, or the cast throws.
				upstream.collect(FoldingFeatureCollector(collector, arg as DownloadSource))
			}
			else ->{
				// A new flag for each collect call keeps separate collections from sharing state.
				val flag : BooleanRef = BooleanRef()
				upstream.collect(d_2(flag, collector, arg as TwoArgFunction<Any?, Any?, Any?>))
			}
		}
	}
}
