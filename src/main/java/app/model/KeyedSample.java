package app.model;

public class KeyedSample {
    public String key;
    public long timestamp;
    public int count;

    public KeyedSample(String key, long timestamp, int count) {
        this.key = key;
        this.timestamp = timestamp;
        this.count = count;
    }
}
