package com.mivovex.android.module.classmag.entity;

import com.mivovex.model.basic_entity.BaseEntity;

/**
 * 点赞、关注、评论等操作的返回，只看 code
 */
public class DiscoverAttentionBean extends BaseEntity {
}
