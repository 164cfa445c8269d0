/*
 * Abstract subclass of c_2 that adds no members, serving as a shared base.
 */
package app.glide;

import com.bumptech.glide.c_2;

public abstract class BaseGlideModule extends c_2 { }
