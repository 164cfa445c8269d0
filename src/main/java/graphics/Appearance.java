package graphics;

/** The appearance a Settings2 record refers to; its callers read no member of it. */
public class Appearance {
}
