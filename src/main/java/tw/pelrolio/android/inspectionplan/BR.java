package tw.pelrolio.android.inspectionplan;

/**
 * Holds binding property ids; only the match-all id is defined here.
 */
public class BR {
  /**
   * The match-all condition used to notify all observers of a class.
   */
  public static final int _all = 0;
}
