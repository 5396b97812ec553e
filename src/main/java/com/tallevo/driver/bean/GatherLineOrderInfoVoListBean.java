package com.tallevo.driver.bean;

import com.tallevo.driver.chauffeur.entity.GatherLineOrderInfoVo;

/** 集中单详情里 gatherLineOrderInfoVoList 的一项，与线路规划里的同名列表项是同一份数据。 */
public class GatherLineOrderInfoVoListBean extends GatherLineOrderInfoVo {
}
