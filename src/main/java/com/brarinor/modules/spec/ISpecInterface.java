package com.brarinor.modules.spec;

/**
 * 专区Fragment与其Activity之间的回调接口
 * */
public interface ISpecInterface {
}
