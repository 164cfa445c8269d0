package app.folding

import androidx.window.layout.h_2
import androidx.window.layout.z_2
import flow.Collector

class FoldingFeatureCollector(val downstream: Collector, val owner: DownloadSource) : Collector {

    // Passes on the first h_2 entry of the layout info, if there is one
    override suspend fun emit(value: Any?) {
        var result: h_2? = null
        val info = value as z_2
        for (displayFeature in info.a) {
            if (displayFeature is h_2) {
                result = displayFeature
                break
            }
        }
        // Layouts with no h_2 feature are dropped, so downstream sees nothing for them.
        if (result != null) {
            downstream.emit(result)
        }
    }
}
