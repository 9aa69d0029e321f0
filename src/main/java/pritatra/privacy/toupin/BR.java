package pritatra.privacy.toupin;

/**
 * A class containing all data binding layout variables for this module.
 */
public class BR {
  /**
   * Generated. Id 0 stands for all binding variables.
   */
  public static final int _all = 0;
}
