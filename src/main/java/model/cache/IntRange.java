/*
 * Integer bounds fixed at construction, stored as given without checking their order, plus a
 * changeable label.
 */
package model.cache;

public final class IntRange {
  public final int min;
  public final int max;
  public String label;

  public IntRange(int min, int max) {
    this.min = min;
    this.max = max;
  }
}
