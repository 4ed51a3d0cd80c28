/*
 * Mutable holder of a level's average, kept as a string, and its title, both null until their
 * setters run.
 */
package synetor.app.visitor.model;

public class Level {
    private String average;
    private String title;

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
