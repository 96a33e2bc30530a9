package unnamed;

/** What an ad channel loads for: the user id set once the user is authorized. */
public class AdLoadListener {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
