/*
 * Holds the criteria for a list request. Each constructor passes an object type to
 * AbsKalturaFilter and fills its own subset of fields, and setTypeIn is the only way to add typeIn
 * afterwards. No constructor sets both orderBy and dynamicOrderBy.
 */
package com.zenbezo.cellcomtvsdk.kaltura.models.filter;

import com.zenbezo.cellcomtvsdk.kaltura.models.KDynamicOrderBy;
import com.zenbezo.cellcomtvsdk.kaltura.models.filter.abs.AbsKalturaFilter;
import com.zenbezo.cellcomtvsdk.kaltura.network.KalturaSQLFactory;

public class KalturaActionListFilter extends AbsKalturaFilter
{
    private String recordingTypeEqual;
    private String kSql;
    private String idEqual;
    private KDynamicOrderBy dynamicOrderBy;
    private String orderBy;
    private String typeIn;

    public KalturaActionListFilter(String recordingTypeEqual)
    {
        // The object type is fixed here rather than passed in, and recordingTypeEqual is the only
        // field filled.
        super("KalturaScheduledRecordingProgramFilter");

        this.recordingTypeEqual = recordingTypeEqual;
    }

    /**
     * @param assetIdEqual - only the DRM params will be as the KSql query
     */
    public KalturaActionListFilter(String type, String assetIdEqual)
    {
        super(type);

        this.idEqual = assetIdEqual;
        // The query text is read from the KalturaSQLFactory singleton once, when the filter is
        // built, and is kept in kSql from then on.
        this.kSql = KalturaSQLFactory.getInstance().getKSqlWithDRMParams();
    }

    public KalturaActionListFilter(String type, String kSql, String orderBy)
    {
        super(type);

        this.kSql = kSql;
        this.orderBy = orderBy;
    }

    /**
     * This differs from the three-String constructor only in the type of the second parameter and
     * where kSql sits. A literal null second argument matches both constructors, so it must be
     * cast to choose one.
     */
    public KalturaActionListFilter(String type, KDynamicOrderBy orderBy, String kSql)
    {
        super(type);

        this.kSql = kSql;
        this.dynamicOrderBy = orderBy;
    }

    public KalturaActionListFilter(String type, String idEqual, String kSql, String orderBy)
    {
        super(type);

        this.kSql = kSql;
        this.idEqual = idEqual;
        this.orderBy = orderBy;
    }

    /**
     * This can be called after any constructor; it is the only place typeIn is assigned.
     */
    public void setTypeIn(String typeIn) {
        this.typeIn = typeIn;
    }
}
