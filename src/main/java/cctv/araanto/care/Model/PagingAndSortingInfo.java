/*
 * Describes how a list was paged and sorted: page number and size, a numeric sort direction, the
 * sort column name, the total record count, and two flags. Only PageNumber is a primitive int and
 * reads 0 when unset; every other field is boxed and reads null until set.
 */
package cctv.araanto.care.Model;

public class PagingAndSortingInfo
{
    private int PageNumber;

    /**
     * Unboxing an unset PageSize, SortDirection or TotalRecord into a long throws
     * NullPointerException, so check for null before arithmetic such as page counts.
     */
    private Long PageSize;

    private Long SortDirection;

    private Long TotalRecord;

    private String ColumnName;

    /**
     * Initial and IsPagingRequired have three states, and null is distinct from false.
     */
    private Boolean Initial;

    private Boolean IsPagingRequired;

    public int getPageNumber ()
    {
        return PageNumber;
    }

    public void setPageNumber (int PageNumber)
    {
        this.PageNumber = PageNumber;
    }

    public Long getPageSize ()
    {
        return PageSize;
    }

    public void setPageSize (Long PageSize)
    {
        this.PageSize = PageSize;
    }

    public Long getSortDirection ()
    {
        return SortDirection;
    }

    public void setSortDirection (Long SortDirection)
    {
        this.SortDirection = SortDirection;
    }

    public Long getTotalRecord ()
    {
        return TotalRecord;
    }

    public void setTotalRecord (Long TotalRecord)
    {
        this.TotalRecord = TotalRecord;
    }

    public String getColumnName ()
    {
        return ColumnName;
    }

    public void setColumnName (String ColumnName)
    {
        this.ColumnName = ColumnName;
    }

    public Boolean getInitial ()
    {
        return Initial;
    }

    public void setInitial (Boolean Initial)
    {
        this.Initial = Initial;
    }

    public Boolean getIsPagingRequired ()
    {
        return IsPagingRequired;
    }

    public void setIsPagingRequired (Boolean IsPagingRequired)
    {
        this.IsPagingRequired = IsPagingRequired;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [PageNumber = "+PageNumber+", PageSize = "+PageSize+", SortDirection = "+SortDirection+", TotalRecord = "+TotalRecord+", ColumnName = "+ColumnName+", Initial = "+Initial+", IsPagingRequired = "+IsPagingRequired+"]";
    }

}
