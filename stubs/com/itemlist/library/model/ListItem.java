// Stand-in for the base list item of the maker's in-house list library (com.itemlist.library).
package com.itemlist.library.model;

import java.io.Serializable;

public class ListItem implements Serializable {
}
