#!/usr/bin/env bash
# Installs (when missing) and starts a local MariaDB, with the database and user of config.yml.
set -e
if ! command -v mysqld >/dev/null; then
	apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
service mariadb start >/dev/null
mysql -e "CREATE DATABASE IF NOT EXISTS minecraft; CREATE USER IF NOT EXISTS 'minecraft'@'localhost' IDENTIFIED BY 'minecraft'; GRANT ALL ON minecraft.* TO 'minecraft'@'localhost';"
