package unnamed;

import java.util.List;

/**
 * The user information answer of {@link UserSessionManager} (a {@link LoginResult} with what the
 * server adds): the event codes it allows to report, and the request's message, url and body as
 * {@link AdLogReporter#logErrorInfo} logs them.
 */
public class ErrorInfo extends LoginResult {
    public List<String> allowedCodes;
    public String message;
    public String url;
    public String body;
}
