package model;

/** The component a ViewState record refers to; its callers read no member of it. */
public class Component {
}
