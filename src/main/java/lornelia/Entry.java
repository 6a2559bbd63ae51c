package lornelia;

/** Class Entry
 *  Purpose: One text entry, kept encrypted in its own record
 */
public class Entry {
  private String label;
  private String body;
  /**
   * 0 until the entry is first saved, then the id of its record in the store.
   */
  int recordId;

  public Entry(String label, String body) {
    this.label = label;
    this.body = body;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }
}
