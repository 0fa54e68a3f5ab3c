/*
 * Gson data holder for lists of image strings grouped by format or shape, one list per JSON key,
 * each read and replaced through a plain getter and setter.
 */
package ads.remote;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AdImages {
    /**
     * Java forbids native as an identifier, so the field is named _native and the annotation maps
     * it to the JSON key "native".
     */
    @SerializedName("native")
    private List<String> _native;
    @SerializedName("banner")
    private List<String> banner;
    @SerializedName("gif")
    private List<String> gif;
    @SerializedName("square")
    private List<String> square;
    @SerializedName("portrait")
    private List<String> portrait;
    /**
     * The key string is spelled "landscap"; changing it stops the field matching payloads that use
     * that key.
     */
    @SerializedName("landscap")
    private List<String> landscap;
    @SerializedName("round")
    private List<String> round;

    /**
     * Getters return the stored list itself, and null when the key was absent from the JSON, so
     * callers need a null check.
     */
    public List<String> getBanner() {
        return banner;
    }

    public List<String> getGif() {
        return gif;
    }

    public List<String> getLandscap() {
        return landscap;
    }

    public List<String> getNative() {
        return _native;
    }

    public List<String> getPortrait() {
        return portrait;
    }

    public List<String> getRound() {
        return round;
    }

    public List<String> getSquare() {
        return square;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public void setGif(List<String> gif) {
        this.gif = gif;
    }

    public void setLandscap(List<String> landscap) {
        this.landscap = landscap;
    }

    public void setNative(List<String> _native) {
        this._native = _native;
    }

    public void setPortrait(List<String> portrait) {
        this.portrait = portrait;
    }

    public void setRound(List<String> round) {
        this.round = round;
    }

    public void setSquare(List<String> square) {
        this.square = square;
    }
}
