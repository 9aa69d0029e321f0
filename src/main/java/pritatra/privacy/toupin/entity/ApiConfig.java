/*
 * Relative endpoint paths; the base address ends in a slash, so plain concatenation joins them.
 */
package pritatra.privacy.toupin.entity;

public class ApiConfig {
    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
