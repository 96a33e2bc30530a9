package unnamed;

/** One event record handed to EventReporter.reportBean (a {@link BaseResponse} like the server answers it reports): its type and message. */
public class ReportBean extends BaseResponse {

    public String type;
    public String message;
}
