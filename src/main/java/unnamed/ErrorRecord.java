package unnamed;

/** A stored value that could not be read back: its key, the raw value and what went wrong. */
public class ErrorRecord extends ReportBean {

    public String key;
    public String value;
}
