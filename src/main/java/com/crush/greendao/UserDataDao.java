package com.crush.greendao;

/**
 * Declared as a field type by ResourceDetailActivity; no member of it is used.
 */
public class UserDataDao {
}
