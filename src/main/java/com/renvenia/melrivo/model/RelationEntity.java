/*
 * Extends UserInfo with the two ids of a follow relation, pinyin sort fields and a relation type.
 * getOtherUserEfdId uses the caller's own id to pick out the other party of the relation.
 */
package com.renvenia.melrivo.model;

import com.renvenia.melrivo.data.FriendStatus;

public class RelationEntity extends UserInfo {
    public long fans_efd_id;
    public long star_efd_id;
    public String pinyinString;
    public String headletter;
    /**
     * Holds the value of FriendStatus.NORELATION until a relation type is set.
     */
    public int relation_type = FriendStatus.NORELATION.getValue();

    /**
     * When both ids are non-zero, returns whichever one differs from my_efd_id. For example, fans
     * 7, star 9 and mine 9 gives 7, while mine 7 gives 9. If my_efd_id matches neither,
     * fans_efd_id is returned. If either id is zero, it falls back to this user's own getEfd_id.
     */
    public long getOtherUserEfdId(long my_efd_id) {
        //第一级，判断与我是否有关联
        if (fans_efd_id != 0 && star_efd_id != 0) {
            //第二级，在有关联的情况下，判断我是哪一边
            if (fans_efd_id != my_efd_id) {
                return fans_efd_id;
            } else {
                return star_efd_id;
            }
        } else {
            return getEfd_id();
        }
    }

    public long getFans_efd_id() {
        return fans_efd_id;
    }

    public String getHeadletter() {
        return headletter;
    }

    public String getPinyinString() {
        return pinyinString;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public long getStar_efd_id() {
        return star_efd_id;
    }

    public void setFans_efd_id(long fans_efd_id) {
        this.fans_efd_id = fans_efd_id;
    }

    public void setHeadletter(String headletter) {
        this.headletter = headletter;
    }

    public void setPinyinString(String pinyinString) {
        this.pinyinString = pinyinString;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public void setStar_efd_id(long star_efd_id) {
        this.star_efd_id = star_efd_id;
    }

}
