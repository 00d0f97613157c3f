package cn.zenmerel.blelib.c.a.d;

/**
 * Manufacturer-specific data (AD type 0xFF): the company id and the payload after it (Base64).
 */
public class ManufacturerData {
    public final int id;
    public final String data;

    public ManufacturerData(int id, String data) {
        this.id = id;
        this.data = data;
    }

}
