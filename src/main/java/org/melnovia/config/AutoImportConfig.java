package org.melnovia.config;

import org.springframework.context.annotation.ComponentScan;

/**
 * 配置注解
 *
 */
@ComponentScan(basePackages = {"org.melnovia.config","org.melnovia.extra"})
public class AutoImportConfig {

}
