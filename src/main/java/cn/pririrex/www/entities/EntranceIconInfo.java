package cn.pririrex.www.entities;

/**
 * The recommend tab's entrance icon as api/index/recommend sends it (icon1); nothing shows it.
 */
public class EntranceIconInfo {
}
