/*
 * Read-only view titled with the entry's label, showing its body text.
 */
package lornelia;

public class ShowEntryDetailForm extends EntryDetailForm {
  public ShowEntryDetailForm(lornelia app, Entry entry) {
    super(app, entry.getLabel());
    append(entry.getBody());
  }

}
