/*
 * Holds one response as plain mutable fields: arrays of PriorityTypes, EngineerList and
 * ServiceList objects, one PagingAndSortingInfo and three Strings. Accessors only read or assign,
 * with no checks or copies, so each field stays null until its setter runs.
 */
package cctv.araanto.care.Model;

public class AddJobResponse {
    private PriorityTypes[] PriorityTypes;

    private EngineerList[] EngineerList;

    private String DeviceId;

    private PagingAndSortingInfo PagingAndSortingInfo;

    private String SearchBy;

    /**
     * MaxJobImages is held as a String; nothing here parses or bounds it, so a caller that needs a
     * number must convert it and handle null.
     */
    private String MaxJobImages;

    private ServiceList[] ServiceList;

    public PriorityTypes[] getPriorityTypes ()
    {
        return PriorityTypes;
    }

    /**
     * The setter keeps the caller's array reference itself, so later changes to that array show
     * through getPriorityTypes.
     */
    public void setPriorityTypes (PriorityTypes[] PriorityTypes)
    {
        this.PriorityTypes = PriorityTypes;
    }

    public EngineerList[] getEngineerList ()
    {
        return EngineerList;
    }

    public void setEngineerList (EngineerList[] EngineerList)
    {
        this.EngineerList = EngineerList;
    }

    public String getDeviceId ()
    {
        return DeviceId;
    }

    public void setDeviceId (String DeviceId)
    {
        this.DeviceId = DeviceId;
    }

    public PagingAndSortingInfo getPagingAndSortingInfo ()
    {
        return PagingAndSortingInfo;
    }

    public void setPagingAndSortingInfo (PagingAndSortingInfo PagingAndSortingInfo)
    {
        this.PagingAndSortingInfo = PagingAndSortingInfo;
    }

    public String getSearchBy ()
    {
        return SearchBy;
    }

    public void setSearchBy (String SearchBy)
    {
        this.SearchBy = SearchBy;
    }

    public String getMaxJobImages ()
    {
        return MaxJobImages;
    }

    public void setMaxJobImages (String MaxJobImages)
    {
        this.MaxJobImages = MaxJobImages;
    }

    public ServiceList[] getServiceList ()
    {
        return ServiceList;
    }

    public void setServiceList (ServiceList[] ServiceList)
    {
        this.ServiceList = ServiceList;
    }

    @Override
    public String toString()
    {
        // Arrays joined into a string print their type and identity hash, not their elements, so
        // the three array fields do not show their contents here.
        return "ClassPojo [PriorityTypes = "+PriorityTypes+", EngineerList = "+EngineerList+", DeviceId = "+DeviceId+", PagingAndSortingInfo = "+PagingAndSortingInfo+", SearchBy = "+SearchBy+", MaxJobImages = "+MaxJobImages+", ServiceList = "+ServiceList+"]";
    }
}
