package unnamed;

/** One event record handed to EventReporter.reportBean: its type and message. */
public class ReportBean extends BaseResponse {

    public String type;
    public String message;
}
