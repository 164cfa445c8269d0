/*
 * Turns one Payload into another according to a TransformConfig.
 */
package app.typemap;

import config.TransformConfig;

import model.Payload;

public interface Transformer {
    Payload transform(Payload sourceMap, TransformConfig t);
}
