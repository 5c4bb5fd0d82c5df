package com.belsavex.clientManagerModule.dao.daoImpl;

/**
 * 内容摘要：各DAO类的公共父类
 */

public abstract class Jumi18DaoDataSupport {
}
