package com.x.configure.web;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateDeserializer;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalTimeSerializer;
import com.x.configure.annotation.DisableJacksonConverter;
import com.x.configure.annotation.SerializerLocalDateTimeToLong;
import com.x.configure.serializers.LocalDateTimeToLongSerializer;
import com.x.utils.ApplicationContextUtil;
import com.x.utils.DateUtils;

import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.TimeZone;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.DefaultServletHandlerConfigurer;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

/**
 * MVC setup: picks one of two JavaTimeModule beans, builds the Jackson converter from it, and
 * installs the converters, static resource paths and default servlet forwarding. The two module
 * factories share the static dateToString flag with the converter factory. The converter factory
 * reads that flag only after looking up the module bean.
 */
@Configuration
public class WebConfig extends WebMvcConfigurerAdapter {
  private final static DateTimeFormatter dateFormatter = DateUtils.getDateFormatter();
  private final static DateTimeFormatter timeFormatter = DateUtils.getTimeFormatter();
  private final static DateTimeFormatter dateTimeFormatter = DateUtils.getDateTimeFormatter();
  /**
   * Records which javaTimeModule factory ran: true gives formatted text, false gives epoch
   * milliseconds. The converter factory reads it to decide java.util.Date formatting.
   */
  private static Boolean dateToString = true;

  // Jackson 配置
  @Bean(name = "javaTimeModule")
  @ConditionalOnMissingBean(annotation = SerializerLocalDateTimeToLong.class)
  public JavaTimeModule stringJavaTimeModule() {
    dateToString = true;
    JavaTimeModule javaTimeModule = new JavaTimeModule();
    // Hack for handle java.time.LocalDateTime.
    javaTimeModule
            .addSerializer(LocalDateTime.class, new LocalDateTimeSerializer(dateTimeFormatter))
            .addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(dateTimeFormatter))
            .addSerializer(LocalDate.class, new LocalDateSerializer(dateFormatter))
            .addDeserializer(LocalDate.class, new LocalDateDeserializer(dateFormatter))
            .addSerializer(LocalTime.class, new LocalTimeSerializer(timeFormatter))
            .addDeserializer(LocalTime.class, new LocalTimeDeserializer(timeFormatter));
    return javaTimeModule;
  }

  /**
   * In this variant LocalDateTime is written as a number but still read from formatted text.
   * Clients must send strings while receiving milliseconds.
   */
  @Bean(name = "javaTimeModule")
  @ConditionalOnBean(annotation = SerializerLocalDateTimeToLong.class)
  public JavaTimeModule longJavaTimeModule() {
    dateToString = false;
    JavaTimeModule javaTimeModule = new JavaTimeModule();
    // Hack for handle java.time.LocalDateTime.
    javaTimeModule
            .addSerializer(LocalDateTime.class, LocalDateTimeToLongSerializer.instance)
            .addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(dateTimeFormatter))
            .addSerializer(LocalDate.class, new LocalDateSerializer(dateFormatter))
            .addDeserializer(LocalDate.class, new LocalDateDeserializer(dateFormatter))
            .addSerializer(LocalTime.class, new LocalTimeSerializer(timeFormatter))
            .addDeserializer(LocalTime.class, new LocalTimeDeserializer(timeFormatter));
    return javaTimeModule;
  }

  @Bean(name = "jackson2HttpMessageConverter")
  @ConditionalOnMissingBean(annotation = DisableJacksonConverter.class)
  public MappingJackson2HttpMessageConverter jackson2HttpMessageConverter() {
    // Long 类型以字符串形式输出
    ObjectMapper objectMapper = new ObjectMapper();
    SimpleModule simpleModule = new SimpleModule();
    // Hack for handle java.lang.Long.long
    simpleModule
            .addSerializer(Long.class, ToStringSerializer.instance)
            .addSerializer(long.class, ToStringSerializer.instance);
    // The time module comes from the context instead of being built here, so the mode chosen by
    // the conditional factories applies.
    objectMapper.registerModules(ApplicationContextUtil.getBean(JavaTimeModule.class), simpleModule);

    // Beans without properties serialize as {} instead of failing. Unknown JSON properties are
    // ignored instead of rejected.
    objectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    // Checked after the module lookup above, so the flag reflects the factory that produced it. In
    // long mode java.util.Date keeps the mapper's default handling.
    if (dateToString) {
      objectMapper.setDateFormat(DateUtils.SIMPLE_DATE_FORMAT);
      objectMapper.setTimeZone(TimeZone.getDefault());
    }
    return new MappingJackson2HttpMessageConverter(objectMapper);
  }

  @Override
  public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
    // The String converter comes first, so String return values are written as UTF-8 text before
    // Jackson can quote them as JSON. Adding converters to this list means Spring does not add its
    // own defaults.
    converters.add(new StringHttpMessageConverter(Charset.forName("UTF-8")));
    converters.add(ApplicationContextUtil.getBean(MappingJackson2HttpMessageConverter.class));

    super.configureMessageConverters(converters);
  }

  @Override
  public void addResourceHandlers(ResourceHandlerRegistry registry) {
    registry.addResourceHandler("/**").addResourceLocations("classpath:/static/");
    registry.addResourceHandler("swagger-ui.html").addResourceLocations(
            "classpath:/META-INF/resources/");
    registry.addResourceHandler("/webjars/**").addResourceLocations(
            "classpath:/META-INF/resources/webjars/");
    super.addResourceHandlers(registry);
  }

  @Override
  public void configureDefaultServletHandling(DefaultServletHandlerConfigurer configurer) {
    // Requests that no handler maps are forwarded to the servlet container's default servlet.
    configurer.enable();
  }
}
