package app.model;

public class KeyedCount {
    public String key;
    public int value;

    public KeyedCount(String key, int value) {
        this.key = key;
        this.value = value;
    }
}
