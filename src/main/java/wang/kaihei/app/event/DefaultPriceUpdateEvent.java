package wang.kaihei.app.event;

/**
 * The default services were priced: price is the sum (yuan).
 */
public class DefaultPriceUpdateEvent {

    private float price;

    public DefaultPriceUpdateEvent(float price) {
        this.price = price;
    }

    public float getPrice() {
        return price;
    }
}
