/*
 * Immutable advertisement built only from an AdvertisementResponse, since the constructor is
 * package-private. It turns the response's integer open flag into a boolean and its type string
 * into the Type enum. getUniqueId exposes the server id through Identifiable.
 */
package ve.org.yamamotors.jactracker.models;

import ve.org.yamamotors.utils.view.utils.Identifiable;

public final class Advertisement implements Identifiable {

    private final long id;
    private final String title;
    private final String image;
    private final String description;
    private final String url;
    private final boolean open;
    private final Type type;

    Advertisement(AdvertisementResponse advertisementResponse) {
        this.id = advertisementResponse.id;
        this.title = advertisementResponse.title;
        this.image = advertisementResponse.image;
        this.description = advertisementResponse.description;
        this.url = advertisementResponse.url;
        // Only the value 1 counts as open. 0 or any other number gives false.
        this.open = advertisementResponse.open == 1;
        // "service" maps to SERVICE. Any other non-null value, including "promotion", falls to
        // PROMOTION.
        switch (advertisementResponse.type) {
            case "service":
                type = Type.SERVICE;
                break;
            case "promotion":
            default:
                type = Type.PROMOTION;
                break;
        }
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public long getUniqueId() {
        return id;
    }

    public enum Type {SERVICE, PROMOTION}

}
