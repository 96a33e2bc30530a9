/*
 * Holds settings for one format entry: a numeric type, an optional name-to-Double parameter map,
 * and name, path, MIME type, limit, weight, priority, an enabled flag and a FailureListener.
 * Instances come from builder(), whose build copies each builder field into a new FormatConfig
 * through the static setters. Because the fields are not final, those setters can also change a
 * config after it is built. The type checks read the fields back through the getters, and each
 * timed method compares its own wall-clock run with a fixed threshold before returning.
 */
package unnamed;

import java.util.Map;

// Every method times itself and prints the elapsed time only past a threshold that is never reached.
public class FormatConfig {
  /**
   * The type field is not checked against these four values; typeName and the type-one tests
   * decide what other values mean.
   */
  public static final int TYPE_ZERO = 0;
  public static final int TYPE_ONE = 1;
  public static final int TYPE_TWO = 2;
  public static final int TYPE_THREE = 3;
  private int type;
  /**
   * Held by reference, so later changes to the map given to the builder show up here; it may be
   * null.
   */
  private Map<String, Double> parameters;
  private int limit;
  private Double weight;
  private String path;
  private String name;
  private String mimeType;
  private FailureListener sniffOptions;
  private int priority;
  private boolean enabled;
  
  /**
   * Compares with the constants in order and returns StringDecoder.decode of that type's literal;
   * any other value, e.g. 7 or -1, reaches the end and returns the empty literal.
   */
  public static String typeName(int type) {
    // Each return path first prints the elapsed milliseconds if they exceed the threshold, which
    // is why the timing lines repeat in every branch.
    long startTime = System.currentTimeMillis();
    if (type == TYPE_ZERO) {
      String result = StringDecoder.decode("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991395L) {
        System.out.println(elapsed + "");
      }
      return result;
    }
    if (type == TYPE_ONE) {
      String result = StringDecoder.decode("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991395L) {
        System.out.println(elapsed + "");
      }
      return result;
    }
    if (type == TYPE_TWO) {
      String result = StringDecoder.decode("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991395L) {
        System.out.println(elapsed + "");
      }
      return result;
    }
    if (type == TYPE_THREE) {
      String result = StringDecoder.decode("");
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991395L) {
        System.out.println(elapsed + "");
      }
      return result;
    }
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return "";
  }
  
  /**
   * Static form of isTypeOne for a bare value: true only for 1.
   */
  public static boolean isTypeOneValue(int type) {
    long startTime = System.currentTimeMillis();
    boolean result = true;
    if (type != TYPE_ONE) {
      result = false;
    }
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  /**
   * Each call gives a separate Builder with enabled false, priority, type and limit 0, and the
   * object fields null until set.
   */
  public static FormatConfig.Builder builder() {
    long startTime = System.currentTimeMillis();
    FormatConfig.Builder builder = new FormatConfig.Builder();
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return builder;
  }
  
  public final static class Builder {
    private int priority;
    private boolean enabled = false;
    private Double weight;
    private String path;
    private String mimeType;
    private FailureListener sniffOptions;
    private String name;
    private int type;
    private Map<String, Double> parameters;
    private int limit;
    
    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {
    }
    
    /**
     * Creates a new config on every call, so one builder can make several; they all share the same
     * parameters map and listener objects because only references are copied, and any field never
     * set keeps the builder's default.
     */
    public FormatConfig build() {
      long startTime = System.currentTimeMillis();
      FormatConfig config = new FormatConfig();
      FormatConfig.setSniffOptions(config, this.sniffOptions);
      FormatConfig.setWeight(config, this.weight);
      FormatConfig.setParameters(config, this.parameters);
      FormatConfig.setLimit(config, this.limit);
      FormatConfig.setPath(config, this.path);
      FormatConfig.setName(config, this.name);
      FormatConfig.setMimeType(config, this.mimeType);
      FormatConfig.setType(config, this.type);
      FormatConfig.setEnabled(config, this.enabled);
      FormatConfig.setPriority(config, this.priority);
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return config;
    }
    
    public FormatConfig.Builder setPriority(int priority) {
      long startTime = System.currentTimeMillis();
      this.priority = priority;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    
    /**
     * Any int is accepted; nothing checks it against the TYPE_ constants.
     */
    public FormatConfig.Builder setType(int type) {
      long startTime = System.currentTimeMillis();
      this.type = type;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    /**
     * Stores the caller's map itself, not a copy.
     */
    public FormatConfig.Builder setParameters(Map<String, Double> params) {
      long startTime = System.currentTimeMillis();
      this.parameters = params;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setName(String name) {
      long startTime = System.currentTimeMillis();
      this.name = name;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    /**
     * This listener is later returned by both getSniffOptions and getCallback.
     */
    public FormatConfig.Builder setSniffOptions(FailureListener options) {
      long startTime = System.currentTimeMillis();
      this.sniffOptions = options;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setEnabled(boolean enabled) {
      long startTime = System.currentTimeMillis();
      this.enabled = enabled;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setLimit(int limit) {
      long startTime = System.currentTimeMillis();
      this.limit = limit;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setWeight(Double weight) {
      long startTime = System.currentTimeMillis();
      this.weight = weight;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setPath(String path) {
      long startTime = System.currentTimeMillis();
      this.path = path;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
    public FormatConfig.Builder setMimeType(String mimeType) {
      long startTime = System.currentTimeMillis();
      this.mimeType = mimeType;
      long elapsed = System.currentTimeMillis() - startTime;
      if (elapsed > 1734509991394L) {
        System.out.println(elapsed + "");
      }
      return this;
    }
    
  }
  
  /**
   * True for a type-one config whose map is non-null and has at least one entry; null is tested
   * first so size() is never called on null. E.g. type 1 with {a=1.0} gives true, while type 2
   * with the same map gives false.
   */
  public boolean hasTypeOneParameters() {
    long startTime = System.currentTimeMillis();
    boolean result = this.isTypeOne() && this.getParameters() != null && this.getParameters().size() != 0;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public boolean isTypeOne() {
    long startTime = System.currentTimeMillis();
    int currentType = type;
    boolean result = true;
    if (currentType != TYPE_ONE) {
      result = false;
    }
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public boolean isEnabled() {
    long startTime = System.currentTimeMillis();
    boolean result = enabled;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  /**
   * Getters return the fields as stored, including null or 0 for anything never set.
   */
  public String getPath() {
    long startTime = System.currentTimeMillis();
    String result = path;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public FailureListener getSniffOptions() {
    long startTime = System.currentTimeMillis();
    FailureListener result = sniffOptions;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  /** The listener that hears how the config request ends (the sniff options' listener). */
  public FailureListener getCallback() {
    // Reads the field directly, without the timing done in getSniffOptions, and returns the same
    // object.
    return sniffOptions;
  }

  public int getType() {
    long startTime = System.currentTimeMillis();
    int result = type;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public int getPriority() {
    long startTime = System.currentTimeMillis();
    int result = priority;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public int getLimit() {
    long startTime = System.currentTimeMillis();
    int result = limit;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public Double getWeight() {
    long startTime = System.currentTimeMillis();
    Double result = weight;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  public String getMimeType() {
    long startTime = System.currentTimeMillis();
    String result = mimeType;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  /**
   * Complements hasTypeOneParameters for type-one configs: type 1 with a null or empty map gives
   * true. Both methods are false when type is not 1.
   */
  public boolean isTypeOneWithoutParameters() {
    long startTime = System.currentTimeMillis();
    boolean result = this.isTypeOne() && (this.getParameters() == null || this.getParameters().size() == 0);
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  
  /**
   * Returns the stored map reference, so callers can change the config's parameters through it.
   */
  public Map<String, Double> getParameters() {
    long startTime = System.currentTimeMillis();
    Map<String, Double> result = parameters;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  public String getName() {
    long startTime = System.currentTimeMillis();
    String result = name;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return result;
  }
  /**
   * The static setters write straight into a config's field and return the value passed; build
   * relies on them, and they can also change a config after it is built.
   */
  public static Double setWeight(FormatConfig config, Double v) {
    long startTime = System.currentTimeMillis();
    config.weight = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  /**
   * Takes a raw Map, so the assignment to the Map<String, Double> field is unchecked at compile
   * time.
   */
  public static Map setParameters(FormatConfig config, Map v) {
    long startTime = System.currentTimeMillis();
    config.parameters = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  
  public static FailureListener setSniffOptions(FormatConfig config, FailureListener v) {
    long startTime = System.currentTimeMillis();
    config.sniffOptions = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  
  public static String setName(FormatConfig config, String v) {
    long startTime = System.currentTimeMillis();
    config.name = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  
  public static String setPath(FormatConfig config, String v) {
    long startTime = System.currentTimeMillis();
    config.path = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  
  public static boolean setEnabled(FormatConfig config, boolean v) {
    long startTime = System.currentTimeMillis();
    config.enabled = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  public static int setPriority(FormatConfig config, int v) {
    long startTime = System.currentTimeMillis();
    config.priority = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  public static int setType(FormatConfig config, int v) {
    long startTime = System.currentTimeMillis();
    config.type = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  public static int setLimit(FormatConfig config, int v) {
    long startTime = System.currentTimeMillis();
    config.limit = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
  /**
   * Last of the static setters; build calls it after setName and before setType.
   */
  public static String setMimeType(FormatConfig config, String v) {
    long startTime = System.currentTimeMillis();
    config.mimeType = v;
    long elapsed = System.currentTimeMillis() - startTime;
    if (elapsed > 1734509991395L) {
      System.out.println(elapsed + "");
    }
    return v;
  }
 }
