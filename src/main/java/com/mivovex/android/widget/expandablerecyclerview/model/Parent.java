package com.mivovex.android.widget.expandablerecyclerview.model;

import java.util.List;

/**
 * A group item whose children are shown when it is expanded.
 */
public interface Parent<C> {

  /**
   * Gets child list.
   *
   * @return the child list
   */
  List<C> getChildList();

  /**
   * Is initially expanded boolean.
   *
   * @return the boolean
   */
  boolean isInitiallyExpanded();
}
