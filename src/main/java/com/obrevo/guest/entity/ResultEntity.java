package com.obrevo.guest.entity;

/**
 * Type of an unused field in OwnerWorkOrderActivity; the version reply is parsed into
 * com.valravel.updatelibrary.entity.ResultEntity.
 */
public class ResultEntity {
}
