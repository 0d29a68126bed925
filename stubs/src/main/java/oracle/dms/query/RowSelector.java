/*
 * Stand-in for the monitoring service's row selectors, no registry serves it.
 */
package oracle.dms.query;

public class RowSelector
{
  private String column_ = null;
  private Object value_ = null;
  private RowSelector left_ = null;
  private RowSelector right_ = null;

  private RowSelector()
  {
  }

  /** @return a selector of the rows whose column equals value. */
  public static RowSelector eq(String column, Object value)
  {
    RowSelector s = new RowSelector();
    s.column_ = column;
    s.value_ = value;
    return s;
  }

  /** @return a selector of the rows both selectors take. */
  public static RowSelector and(RowSelector left, RowSelector right)
  {
    RowSelector s = new RowSelector();
    s.left_ = left;
    s.right_ = right;
    return s;
  }

  boolean matches(Row row)
  {
    if( left_ != null )
    {
      return left_.matches(row) && right_.matches(row);
    }
    Object v = row.getValue(column_);
    return v == null ? value_ == null : v.equals(value_);
  }
}
