/*
 * Abstract base type that adds nothing to the MeasurementApi contract it implements.
 */
package app.analytics;

import app.analytics2.MeasurementApi;

public abstract class AbstractMeasurement implements MeasurementApi {

}
