/*
 * Mutable record of a question: id, title, description, an int type and a last-use time string,
 * all filled through setters.
 */
package synetor.app.visitor.model;

public class Question {
    private int id;
    private String title;
    private String desciption;
    private int type;
    /**
     * The tests expect this to begin with a yyyy-MM-dd date, set to the current day once the
     * question is picked.
     */
    private String last_use;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesciption() {
        return desciption;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLast_use() {
        return last_use;
    }

    public void setLast_use(String last_use) {
        this.last_use = last_use;
    }
}
